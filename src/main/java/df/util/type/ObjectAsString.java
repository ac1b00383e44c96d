/*
 * Lets a value be written to and read back from one string.
 */
package df.util.type;

// CSV单元格与对象之间的字符串转换 (CsvMatrix读写非基本类型字段时使用)
public interface ObjectAsString {

    String getValueAsString();

    void setValueAsString(String value);
}
