/*
 * Builds PDF bytes with iText. getPdfIndex renders a list of indented text lines as a PDF, and the
 * page-copy getPdf appends every page of several PDFs in order, encrypting only when both
 * passwords are given. The combining getPdf runs the index, then an unencrypted merge of the
 * documents, then a final encrypted merge of the two.
 */
package mx.dramevia.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ReportPdfMerge
  {
    public void dispose()
      {
        // Only asks the JVM to run garbage collection and holds no state to release.
        System.gc();
      }

    /**
     * Merges the documents without encryption, then merges the index with that result. The
     * passwords are applied only in this final pass. When either part fails, null is returned.
     */
    public byte[] getPdf(int ww, int hh, int[] level, String[] index,byte[] USER, byte[] OWNER, byte[][] datas)
      {
         byte[] datainx = getPdfIndex(ww, hh, level, index);
         byte[] dataall = getPdf(ww, hh, null, null, datas);
         // A failure in either step is reported as null rather than a partial document.
         if (datainx == null || dataall == null) return null;
         byte[][] datas2 = new byte[][] {datainx,dataall};
         return getPdf(ww, hh, USER, OWNER, datas2);
      }
    
    /**
     * The index as a PDF of ww by hh pages: one entry a line, in order, each indented 20 points
     * for each step of its level.
     */
    public byte[] getPdfIndex(int ww, int hh, int[] level, String[] index)
      {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         try {
             Document document = new Document(new Rectangle(0, 0, ww, hh));
             PdfWriter.getInstance(document, out);
             document.open();
             for (int i=0;i<index.length;i++)
               {
                Paragraph entry = new Paragraph(index[i]);
                // For example, level 2 indents the line by 40 points. level must be at least as
                // long as index, otherwise the out-of-range exception is caught and null is
                // returned.
                entry.setIndentationLeft(20 * level[i]);
                document.add(entry);
               }
             document.close();
             return out.toByteArray();
           } catch (Exception ex) { System.err.println(ex.toString()); return null; }
             finally { try { out.close(); } catch (Exception ex) {} }
      }
    
    public byte[] getPdf(int ww, int hh, byte[] USER, byte[] OWNER, byte[][] datas)
      {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         try {
             Document document = new Document();  
             document.setPageSize(new Rectangle(0, 0, ww, hh));  
             PdfCopy copy = new PdfCopy(document, out);
             // Encryption needs both passwords. The BouncyCastle provider is registered first so
             // that 128-bit standard encryption with print-only permission can be set before the
             // document is opened.
             if (USER != null && OWNER != null) 
                {
                 Security.addProvider(new BouncyCastleProvider());
                 copy.setEncryption(USER, OWNER, PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128);                 
                 copy.createXmpMetadata();
                }
             document.open();
             document.setMargins(0, 0, 0, 0);
             Rectangle pagesize = document.getPageSize();
             float pw = pagesize.getWidth();
             float ph = pagesize.getHeight();
             for (int i=0;i<datas.length;i++)
               { 
                PdfReader reader = new PdfReader(datas[i]); 
                int n = reader.getNumberOfPages();
                // PdfReader numbers pages from 1, so page is pre-incremented: for n = 3 pages, the
                // pages imported are 1, 2 and 3.
                for (int page = 0; page < n; )
                   { 
                     copy.addPage(copy.getImportedPage(reader, ++page));
                   }
                // Frees the copier's hold on this reader before closing it, so that the next input
                // starts clean.
                copy.freeReader(reader);
                reader.close(); 
               } 
             document.close(); 
             return out.toByteArray();
           } catch (Exception ex) { System.err.println(ex.toString()); return null; }
             finally { try { out.close(); } catch (Exception ex) {} }
      }
}
