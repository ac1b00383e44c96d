/*
 * Presents a list of string arrays as a CsvModel with one array per row, no header line and no
 * quoting.
 */
package df.util.type;

import java.util.ArrayList;

/**
 * 一个 CSV 模型数据类，类似于{@link javax.swing.table.AbstractTableModel}。
 * 
 * 
 */
public class KeyValueModel implements CsvModel {

	private ArrayList<String[]> lineArray;
	
	public KeyValueModel(ArrayList<String[]> lineArray) {
		this.lineArray = lineArray;
	}
	
	@Override
	public int getColumnCount() {
		// The column count comes from the first row only, so a row shorter than it makes
		// getValueAt throw during writing; a null first row gives 0 columns.
		if (lineArray == null || lineArray.size() <= 0) {
			return 0;
		}
		String[] one = lineArray.get(0);
		return one == null ? 0 : one.length;
	}

	@Override
	public int getRowCount() {
		return (lineArray!= null)? lineArray.size() : 0;
	}

	@Override
	public String getColumnName(int column) {
		return "";
	}

	@Override
	public boolean isColumnsNeedToBeWrite() {
		return false;
	}

	@Override
	public String getValueAt(int rowIndex, int columnIndex) {
		return lineArray.get(rowIndex)[columnIndex];
	}

	@Override
	public boolean isColumnNeedToBeBraced() {
		return false;
	}
}
