/*
 * Chooses the icon for a message logging format part from the part's name. The token "%body%" gets
 * the body image. "%header%" or a system header name gets the header image, and "%properties%" or
 * a system property name gets the property image. Any other name, including null, gets the
 * custom-property image. A listener on the name property refreshes the image whenever the name
 * changes, and it is removed on dispose.
 */
package oracle.eclipse.tools.weblogic.descriptors.jms.internal;

import oracle.eclipse.tools.weblogic.descriptors.jms.IMessageLoggingFormatPart;

import org.eclipse.sapphire.FilteredListener;
import org.eclipse.sapphire.ImageData;
import org.eclipse.sapphire.ImageService;
import org.eclipse.sapphire.Listener;
import org.eclipse.sapphire.PropertyContentEvent;

/**
 * Returns custom image depending on the token type.
 * 
 */
public final class MessageLoggingFormatPartImageService extends ImageService
{
	/**
	 * All four images are loaded once per class and shared by every instance.
	 */
	private static final ImageData IMG_BODY = ImageData.readFromClassLoader
		( MessageLoggingFormatPartImageService.class, "images/descriptors/jms/message-body.png" ).required(); //$NON-NLS-1$
	
	private static final ImageData IMG_HEADERS = ImageData.readFromClassLoader
		( MessageLoggingFormatPartImageService.class, "images/descriptors/jms/message-header.png" ).required(); //$NON-NLS-1$
	
	private static final ImageData IMG_PROPERTY = ImageData.readFromClassLoader
		( MessageLoggingFormatPartImageService.class, "images/descriptors/jms/message-property.png" ).required(); //$NON-NLS-1$
	
	private static final ImageData IMG_PROPERTY_CUSTOM = ImageData.readFromClassLoader
		( MessageLoggingFormatPartImageService.class, "images/descriptors/jms/message-custom-property.png" ).required(); //$NON-NLS-1$

	private Listener listener;

	protected void initImageService()
	{
		this.listener = new FilteredListener< PropertyContentEvent >()
		{
			@Override
			protected void handleTypedEvent( final PropertyContentEvent event )
			{
				refresh();
			}
		};

		final IMessageLoggingFormatPart part = context( IMessageLoggingFormatPart.class );
		// Only the name property is watched, because compute reads nothing else.
		part.getName().attach( this.listener );
	}
	
	@Override
	protected ImageData compute()
	{
		final IMessageLoggingFormatPart part = context( IMessageLoggingFormatPart.class );
		final String entry = part.getName().text();
		
		// A null name skips all checks and yields the custom-property image.
		if( entry != null )
		{
			// Matches are tried in the order body, header, properties. For example, "JMSPriority"
			// gets IMG_HEADERS if it is in SYSTEM_HEADERS, and "myFlag" gets IMG_PROPERTY_CUSTOM.
			if( "%body%".equals( entry ) ) //$NON-NLS-1$
			{
				return IMG_BODY;
			}
			else if( "%header%".equals( entry ) || IMessageLoggingFormatPart.SYSTEM_HEADERS.contains( entry ) ) //$NON-NLS-1$
			{
				return IMG_HEADERS;
			}
			else if( "%properties%".equals( entry ) || IMessageLoggingFormatPart.SYSTEM_PROPERTIES.contains( entry ) ) //$NON-NLS-1$
			{
				return IMG_PROPERTY;
			}
		}
		
		return IMG_PROPERTY_CUSTOM;
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		
		final IMessageLoggingFormatPart part = context( IMessageLoggingFormatPart.class );
		
		// Detaching is skipped once the part is disposed.
		if( ! part.disposed() )
		{
			part.getName().detach( this.listener );
		}
	}
}
