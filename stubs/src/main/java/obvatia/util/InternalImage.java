package obvatia.util;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: an image as the server stores it. */
public class InternalImage implements Serializable {

    private byte[] internalImageData;

    public byte[] getInternalImageData() {
        return internalImageData;
    }
}
