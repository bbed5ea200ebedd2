/* Stand-in for Eclipse WTP (org.eclipse.wst.validation.internal.model): a rule of a validator filter group (here: a file or folder path). */
package org.eclipse.wst.validation.internal.model;

public abstract class FilterRule
{
    protected final String pattern;
    protected final boolean caseSensitive;

    protected FilterRule( final String pattern, final boolean caseSensitive )
    {
        this.pattern = pattern;
        this.caseSensitive = caseSensitive;
    }

    public String getPattern()
    {
        return this.pattern;
    }

    public boolean isCaseSensitive()
    {
        return this.caseSensitive;
    }

    public abstract String getType();

    /** Whether a project-relative path is matched by the rule. */
    public abstract boolean matches( String projectRelativePath );

    public static FilterRule createFile( final String pattern, final boolean caseSensitive, final int type )
    {
        return new File( pattern, caseSensitive, type );
    }

    /** A project-relative file (FileTypeFile) or folder (FileTypeFolder, which also covers what is inside it). */
    public static final class File extends FilterRule
    {
        public static final int FileTypeFile = 1;
        public static final int FileTypeFolder = 2;
        public static final int FileTypeFull = 3;

        private final int fileType;

        File( final String pattern, final boolean caseSensitive, final int fileType )
        {
            super( pattern, caseSensitive );
            this.fileType = fileType;
        }

        public int getFileType()
        {
            return this.fileType;
        }

        public String getType()
        {
            return "file"; //$NON-NLS-1$
        }

        public boolean matches( final String path )
        {
            final String p = this.caseSensitive ? path : path.toLowerCase();
            String pat = this.caseSensitive ? this.pattern : this.pattern.toLowerCase();

            if( this.fileType == FileTypeFolder )
            {
                pat = pat.endsWith( "/" ) ? pat : pat + "/"; //$NON-NLS-1$ //$NON-NLS-2$
                return ( p + "/" ).startsWith( pat ); //$NON-NLS-1$
            }

            if( this.fileType == FileTypeFile )
            {
                final int slash = p.lastIndexOf( '/' );
                return p.substring( slash + 1 ).equals( pat );
            }

            return p.equals( pat );
        }
    }
}
