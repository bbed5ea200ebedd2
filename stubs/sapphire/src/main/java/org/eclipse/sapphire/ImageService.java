/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): the image shown for an element. */
package org.eclipse.sapphire;

import org.eclipse.sapphire.services.DataService;

public abstract class ImageService extends DataService<ImageData> {
    @Override
    protected void init() {
        super.init();
        initImageService();
    }

    protected void initImageService() {
    }

    public final ImageData image() {
        return data();
    }
}
