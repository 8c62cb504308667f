package mx.dramevia.utility;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Images held as bytes.
 */
public class Resources {

    /**
     * Decodes the image in data; null when no installed reader knows its format.
     */
    public static BufferedImage getResource(byte[] data) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(data));
    }
}
