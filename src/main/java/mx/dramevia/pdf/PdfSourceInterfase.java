/*
 * Contract for a report data source. It supplies background and logo image bytes, page titles and,
 * for each index, table headers, cells, footers and graphs. Each of these comes as text, optional
 * image bytes and colour arrays, whose nesting depth matches the text arrays.
 */
package mx.dramevia.pdf;

public interface PdfSourceInterfase
   {
      public byte[] getBackgoundImage(int level);
      public byte[] getLogoImage();
      public String[] getTitles();
      public String getTableTitle(int index);
      public String[][][] getTableHeaderValues(int index);      
      public int[][][][] getTableHeaderValueColors(int index);
      
      public String[][] getTableValues(int index);
      public byte[][][] getTableValueImages(int index);
      public int[][] getTableValueColors(int index);
      
      public String[] getTableFooterValues(int index);      
      public byte[][] getTableFooterValueImages(int index);
      public int[] getTableFooterValueColors(int index);
      
      public String getGraphName(int index);
      public byte[][] getGraphs(int index);      
  }
