/*
 * Parses CSV text one record at a time from a wrapped reader, splitting on a separator char and
 * honouring a quote char. The constructor fixes the separator, the quote char and a count of
 * header lines. The first readNext call consumes those header lines, and each call then returns
 * one record until the input ends.
 */
package df.util.type;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 *  读取 CSV 文件 (CsvWriter 的对应), 引号内的单元格可以跨行
 *
 */
public class CsvReader {

    private BufferedReader reader;
    private char separator;
    private char quoteChar;
    private int skipLines;

    public CsvReader(Reader reader) {
        this(reader, CsvWriter.DEFAULT_SEPARATOR, CsvWriter.DEFAULT_QUOTE_CHARACTER, 0);
    }

    public CsvReader(Reader reader, char separator, char quoteChar, int skipLines) {
        this.reader = new BufferedReader(reader);
        this.separator = separator;
        this.quoteChar = quoteChar;
        this.skipLines = skipLines;
    }

    // 读取下一行记录, 结束时返回null
    public String[] readNext() throws IOException {
        // skipLines counts down to zero, so header lines are skipped only on the first call.
        for (; skipLines > 0; skipLines--) {
            reader.readLine();
        }
        String line = reader.readLine();
        if (line == null) {
            return null;
        }
        List<String> cellList = new ArrayList<String>();
        StringBuilder cell = new StringBuilder();
        boolean inQuotes = false;
        while (true) {
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (c == quoteChar) {
                    // Inside quotes a doubled quote char is an escaped literal: with quote ", the
                    // text "a""b" yields a"b.
                    if (inQuotes && i + 1 < line.length() && line.charAt(i + 1) == quoteChar) {
                        cell.append(c);
                        i++;
                    } else {
                        // Any other quote char toggles quote mode and is dropped, so a quote in
                        // mid-cell, as in ab"c, also starts quoting.
                        inQuotes = !inQuotes;
                    }
                } else if (c == separator && !inQuotes) {
                    cellList.add(cell.toString());
                    cell.setLength(0);
                } else {
                    cell.append(c);
                }
            }
            // 引号未结束, 单元格延续到下一行
            if (!inQuotes || (line = reader.readLine()) == null) {
                break;
            }
            // Puts back the line break that readLine stripped, inside the spanning cell.
            cell.append('\n');
        }
        // The last cell is always added, so an empty line gives one empty cell and a trailing
        // separator gives a trailing empty cell.
        cellList.add(cell.toString());
        return cellList.toArray(new String[cellList.size()]);
    }
}
