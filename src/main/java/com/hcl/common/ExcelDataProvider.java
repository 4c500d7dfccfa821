package com.hcl.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads the first sheet of an Excel file: the header row names public String fields of the
 * type, and each following row gives one new object with each cell's text set on its field.
 */
public class ExcelDataProvider {

	public static <T> List<T> getExcelDataUsingPOI(Class<T> type, String fileName) throws Exception {
		List<T> m_items = new ArrayList<>();
		DataFormatter m_formatter = new DataFormatter();
		try (Workbook m_workbook = WorkbookFactory.create(new File(fileName), null, true)) {
			Iterator<Row> m_rows = m_workbook.getSheetAt(0).iterator();
			Row m_header = m_rows.next();
			while (m_rows.hasNext()) {
				Row m_row = m_rows.next();
				T m_item = type.getDeclaredConstructor().newInstance();
				for (Cell m_cell : m_header)
					type.getField(m_cell.getStringCellValue()).set(m_item,
							m_formatter.formatCellValue(m_row.getCell(m_cell.getColumnIndex())));
				m_items.add(m_item);
			}
		}
		return m_items;
	}
}
