/*
 * Swing panel that shows either a single image or a rendered PDF page inside a scroll pane, with a
 * column of buttons for zooming and page navigation. Each button's listener calls a private action
 * that changes zoom or pagenum and then calls zoom(), which sets a new icon on the label and
 * updates which buttons are enabled. The fields pdfFile, image, pagenum, numpages and zoom are the
 * shared state that zoom() reads. initComponents() must run before any of this, because it creates
 * the buttons and the label.
 */
package mx.dramevia.pdf.viewer;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PDFEditorViewer extends JPanel
{
	/**
	 * While this is null, zoom() scales the image field instead of rendering a PDF page.
	 */
	PDFFile pdfFile = null;
	/**
	 * This is the picture to display, and zoom() overwrites it with each rendered PDF page, so any
	 * later redraw with a null pdfFile scales that page instead.
	 */
	Image image;

	int pagenum = 0;// pagina actual
	int numpages = 0;// numero de paginas 
	/**
	 * Scale factor, where 1.0 is natural size; the buttons keep it between 0.25 and 4 by halving
	 * and doubling it.
	 */
	double zoom = 1.0;

	public PDFEditorViewer(Image img)
	{

		image=img;
		pagenum = 0;
		numpages = 1;
		if (pagenum > numpages)
			pagenum = numpages;
		// This must run before the button calls below, since it creates the buttons and the img
		// label they use.
		initComponents();
		// Because numpages is fixed at 1 just above, the four navigation buttons are always
		// disabled and hidden here.
		if (numpages <= 1)
		{
			next.setEnabled(false);
			prev.setEnabled(false);
			first.setEnabled(false);
			last.setEnabled(false);
			next.setVisible(false);
			prev.setVisible(false);
			first.setVisible(false);
			last.setVisible(false);

		}
		// Sets the first icon at zoom 1.0 and the initial zoom button states.
		zoomAdjust();

	}
/*
 * Obtiene el componente
 */
	public Component getComponent(){

		return this;
	}

	/**
	 * After this, pdfFile is null, and zoom() shows the constructor's image.
	 */
	public void dispose()
	{
		pdfFile = null;
	}

	/**
	 * Runs for the '=' button: resets the scale to natural size and redraws.
	 */
	private void zoomAdjust()
	{

		zoom = 1.0;
		zoom();
	}

	/**
	 * Doubles the scale. The '+' button is disabled once zoom reaches 4, so through the button the
	 * steps run 1, 2, 4.
	 */
	private void zoomIn()
	{

		if (zoom > 8.0)
		{
			return;
		}
		zoom *= 2.0;
		zoom();
	}

	/**
	 * Halves the scale. Starting from 1 the steps run 0.5 then 0.25, and at that point both this
	 * guard and the disabled '-' button block any further shrinking.
	 */
	private void zoomOut()
	{

		if (zoom <=.25)
		{
			return;
		}
		zoom /= 2.0;
		zoom();
	}

	/**
	 * Redraws the label for the current zoom and page, then refreshes the button states; every
	 * zoom and page action ends here.
	 */
	private void zoom()
	{

		// Without a PDF the image given to the constructor is shown, scaled by zoom.
		if (pdfFile == null)
		{
			img.setIcon(new ImageIcon(image.getScaledInstance((int)(image.getWidth(null) * zoom),
					(int)(image.getHeight(null) * zoom), Image.SCALE_DEFAULT)));
		}
		else
		{
		// The page box is measured in points, at 72 per inch. Dividing by 72 and multiplying by
		// screen dpi and zoom gives pixels: for example, a 612 x 792 page at 96 dpi and zoom 1
		// becomes 816 x 1056.
		PDFPage page = pdfFile.getPage(pagenum);
		Rectangle2D r2d = page.getBBox();
		double width = r2d.getWidth();
		double height = r2d.getHeight();

		width /= 72.0;
		height /= 72.0;
		int res = Toolkit.getDefaultToolkit().getScreenResolution();
		width *= res * zoom;
		height *= res * zoom;

		// The rendered page replaces the image field, so the page currently shown is what the
		// null-pdfFile branch would scale.
		image = page.getImage((int)width, (int)height, // width & height
				r2d, // clip rect
				null, // null for the ImageObserver
				true, // fill background with white
				true // block until drawing is done
		);
		img.setIcon(new ImageIcon(image));
		}

		// '+' stays enabled below 4 and '-' above 0.25, which matches the doubling and halving
		// steps.
		zoomin.setEnabled(zoom<4);
		zoomout.setEnabled(zoom > .25);

		// The page buttons are only updated when there is more than one page, so otherwise they
		// keep the state set in the constructor.
		if (numpages > 1)
		{
			next.setEnabled(pagenum < (numpages - 1));
			prev.setEnabled(pagenum > 0);
			first.setEnabled(pagenum > 0);
			last.setEnabled(pagenum < (numpages - 1));
		}
	}

	/**
	 * Each navigation method keeps pagenum within 0 to numpages-1 and redraws only when the page
	 * actually changes.
	 */
	private void next()
	{
		if (pagenum < (numpages - 1))
		{
			pagenum += 1;
			zoom();
		}

	}

	private void prev()
	{
		if (pagenum > 0)
		{
			pagenum -= 1;
			zoom();
		}

	}

	private void first()
	{
		if (pagenum > 0)
		{
			pagenum = 0;
			zoom();
		}

	}

	private void last()
	{
		if (pagenum < (numpages - 1))
		{
			pagenum =numpages - 1;
			zoom();
		}

	}
	/**
	 * This only defers to the superclass; the page is drawn as the icon of the img label, not
	 * here.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Every button gets a listener that forwards to its matching ActionPerformed handler
		// below.
		zoomin = new JButton();
		zoomout = new JButton();
		zoomeq = new JButton();
		next = new JButton();
		prev = new JButton();
		first = new JButton();
		last = new JButton();
		spimg = new JScrollPane();
		img = new JLabel();

		setFocusTraversalKeysEnabled(false);
		setFocusable(false);
		setOpaque(false);

		zoomin.setText("+");
		zoomin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				zoominActionPerformed(evt);
			}
		});

		zoomout.setText("-");
		zoomout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				zoomoutActionPerformed(evt);
			}
		});

		zoomeq.setText("=");
		zoomeq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				zoomeqActionPerformed(evt);
			}
		});

		next.setText(">");
		next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				nextActionPerformed(evt);
			}
		});

		prev.setText("<");
		prev.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				prevActionPerformed(evt);
			}
		});

		first.setText("<<");
		first.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				firstActionPerformed(evt);
			}
		});

		last.setText(">>");
		last.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				lastActionPerformed(evt);
			}
		});

		// The scroll pane and the label are made non-focusable, like the panel itself.
		spimg.setFocusTraversalKeysEnabled(false);
		spimg.setFocusable(false);
		spimg.setOpaque(false);
		spimg.setRequestFocusEnabled(false);

		img.setHorizontalAlignment(SwingConstants.CENTER);
		img.setToolTipText("");
		img.setFocusTraversalKeysEnabled(false);
		img.setFocusable(false);
		spimg.setViewportView(img);

		// The scroll pane fills the remaining width and height next to a column of 53 by 43
		// buttons, running from '+' down to '>>'.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
					.add(spimg, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(zoomin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(zoomout, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(zoomeq, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(next, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(prev, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(first, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(last, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 53, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
					)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.add(zoomin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					.add(zoomout, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					.add(zoomeq, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					.add(next, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					.add(prev, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					.add(first, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
					.add(last, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.addContainerGap(28, Short.MAX_VALUE))
				.add(spimg, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

    /**
     * The handlers only forward their calls, so the zoom and page limits live in the private
     * methods above.
     */
    private void zoominActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoominActionPerformed
        zoomIn();
    }//GEN-LAST:event_zoominActionPerformed

    private void zoomoutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomoutActionPerformed
        zoomOut();
    }//GEN-LAST:event_zoomoutActionPerformed

    private void zoomeqActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomeqActionPerformed
        zoomAdjust();
    }//GEN-LAST:event_zoomeqActionPerformed

    private void nextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nextActionPerformed
		next();
    }//GEN-LAST:event_nextActionPerformed

    private void prevActionPerformed(ActionEvent evt) {//GEN-FIRST:event_prevActionPerformed
        prev();
    }//GEN-LAST:event_prevActionPerformed

    private void firstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_firstActionPerformed
        first();
    }//GEN-LAST:event_firstActionPerformed

    private void lastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lastActionPerformed
        last();
    }//GEN-LAST:event_lastActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton first;
    /**
     * Shows the current picture as its icon inside spimg, centered horizontally.
     */
    private JLabel img;
    private JButton last;
    private JButton next;
    private JButton prev;
    private JScrollPane spimg;
    private JButton zoomeq;
    private JButton zoomin;
    private JButton zoomout;
    // End of variables declaration//GEN-END:variables

}
