package mx.dramevia.pdf;

/**
 * Producer of PDF bytes, given a width and a height.
 */
public interface PdfInterfase
   {
      // Return PDF datos
      public byte[] getPdf(int w, int h);
      public void dispose();
   }
