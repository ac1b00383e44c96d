package df.util.type;

/**
 * Row count excludes the header line; CsvWriter writes that line only when isColumnsNeedToBeWrite
 * returns true.
 */
public interface CsvModel {

    /**
     * 获取总列数
     */
    public int getColumnCount();

    /**
     * 获取总行数。 这并没有包括由 getColumnCount() 返回的一行数据
     *
     */
    public int getRowCount();

    /**
     * 获取指定位置 (列) 的属性名
     *
     */
    public String getColumnName(int columnIndex);

    /**
     * 获取表格是否需要包含属性名的一行
     *
     */
    public boolean isColumnsNeedToBeWrite();

    /**
     * 获取指定位置的值
     */
    public String getValueAt(int rowIndex, int columnIndex);

    /**
     * 获取是否需要将属性名称及属性值用 "" 包裹起来
     *
     */
    public boolean isColumnNeedToBeBraced();
}
