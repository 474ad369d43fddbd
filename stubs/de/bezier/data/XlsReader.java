/*
 * Stand-in for the XlsReader library, which no registry here serves: a small reader over Apache
 * POI's HSSF for BIFF .xls sheets, with only the members the sketch calls.
 */
package de.bezier.data;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import processing.core.PApplet;

public class XlsReader {

    private final Sheet sheet;
    private final DataFormatter formatter = new DataFormatter();
    private int rowIndex, cellIndex;

    /**
     * Opens the file through the sketch's createInput, so it is found where Processing looks
     * (data folder, sketch folder, class path), and reads its first sheet.
     */
    public XlsReader(PApplet parent, String fileName) {
        try (InputStream input = parent.createInput(fileName)) {
            if (input == null) {
                throw new IOException("cannot find " + fileName);
            }
            sheet = new HSSFWorkbook(input).getSheetAt(0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void firstRow() {
        rowIndex = sheet.getFirstRowNum();
        firstCell();
    }

    public void firstCell() {
        cellIndex = 0;
    }

    /** Moves to the next row, back at its first cell. */
    public void nextRow() {
        rowIndex++;
        firstCell();
    }

    public void nextCell() {
        cellIndex++;
    }

    /** True while a row follows the current one. */
    public boolean hasMoreRows() {
        return rowIndex < sheet.getLastRowNum();
    }

    /** The cell's text, or "" for an empty or missing cell. */
    public String getString() {
        return formatter.formatCellValue(cell());
    }

    /** A numeric cell as an int, or 0 for an empty or missing one. */
    public int getInt() {
        Cell cell = cell();
        if (cell == null || cell.getCellType() == CellType.BLANK) {
            return 0;
        }
        return (int) cell.getNumericCellValue();
    }

    private Cell cell() {
        Row row = sheet.getRow(rowIndex);
        return row == null ? null : row.getCell(cellIndex);
    }
}
