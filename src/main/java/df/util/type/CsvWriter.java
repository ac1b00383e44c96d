/*
 * Writes a CsvModel to a file as separated text: an optional header line of column names, then one
 * line per row, with each cell passed through encodeValue. The path-based overloads wrap the path
 * in a File and catch IOException, reporting it only through the log. The File-based overloads let
 * the exception reach the caller.
 */
package df.util.type;

import df.util.Util;
import df.util.android.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 *  生成 CSV 文件
 *
 */
public class CsvWriter {

    public static final char DEFAULT_SEPARATOR = ',';

    public static final char DEFAULT_QUOTE_CHARACTER = '"';

    public static final String TAG = Util.toTAG(CsvWriter.class);

    /**
     * Uses the comma separator and reports failure only through the log.
     */
    public void write(String filePath, CsvModel model) {
        write(filePath, model, DEFAULT_SEPARATOR);
    }

    public void write(String filePath, CsvModel model, char separator) {
        try {
            write(new File(filePath), model, separator);
        } catch (IOException e) {
            LogUtil.e(TAG, "write, ", "write csv file failure", e);
        }
    }

    public void write(File file, CsvModel model) throws IOException {
        write(file, model, DEFAULT_SEPARATOR);
    }

    /**
     * Line ends come from BufferedWriter.newLine, so they follow the platform line separator; when
     * getColumnCount returns 0, nothing at all is written for any row, not even an empty line.
     */
    public void write(File file, CsvModel model, char separator) throws IOException {
        FileWriter fw = new FileWriter(file);
        BufferedWriter bw = new BufferedWriter(fw);

        try {
            // 需要写入属性名
            if (model.isColumnsNeedToBeWrite()) {
                for (int column = 0; column < model.getColumnCount(); column++) {
                    final String value = this.encodeValue(model.getColumnName(column),
                            model.isColumnNeedToBeBraced());

                    bw.write(value);

                    // The separator goes between cells only, so three columns give a,b,c with no
                    // trailing separator.
                    if (column < model.getColumnCount() - 1) {
                        bw.write(separator);
                    } else {
                        bw.newLine();
                    }
                }
            }

            for (int row = 0; row < model.getRowCount(); row++) {
                for (int column = 0; column < model.getColumnCount(); column++) {
                    final String value = this.encodeValue(model.getValueAt(row, column),
                            model.isColumnNeedToBeBraced());

                    bw.write(value);

                    if (column < model.getColumnCount() - 1) {
                        bw.write(separator);
                    } else {
                        bw.newLine();
                    }
                }
            }
        } finally {
            // Closing the buffered writer flushes it and closes the FileWriter beneath it, even
            // when a model call throws.
            bw.close();
        }
    }

    protected String encodeValue(String value, boolean isBraced) {
        // 引号内的引号写两次, CsvReader 读回一个
        String quote = String.valueOf(DEFAULT_QUOTE_CHARACTER);
        // With quoting on, the value a"b becomes "a""b"; without it, values are written unchanged,
        // so a separator inside a value is not escaped.
        return isBraced ? (quote + value.replace(quote, quote + quote) + quote) : value;
    }
}
