/*
 * Contract for a check that judges whether the WebLogic domain at a location needs upgrading for a
 * given server install, returning one of three ranked results.
 */
package oracle.eclipse.tools.weblogic.upgrade;

import java.io.File;

import oracle.eclipse.tools.weblogic.WebLogicServerInstall;

public interface IDomainUpgradeCondition
{
    enum Result
    {
        NO_UPGRADE_NEEDED( 1 ),
        UPGRADE_AVAILABLE( 2 ),
        UPGRADE_REQUIRED( 3 );
        
        /**
         * Severity of the result: 1 is the lowest and 3 the highest.
         */
        private int rank;
        
        Result( final int rank )
        {
            this.rank = rank;
        }
        
        /**
         * Returns the constant with the higher rank, so the order of the two results does not
         * matter. For example, UPGRADE_AVAILABLE merged with NO_UPGRADE_NEEDED gives
         * UPGRADE_AVAILABLE.
         */
        public Result merge( final Result result )
        {
            final int maxRank = Math.max( this.rank, result.rank );
            
            if( maxRank == 1 )
            {
                return NO_UPGRADE_NEEDED;
            }
            else if( maxRank == 2 )
            {
                return UPGRADE_AVAILABLE;
            }
            else
            {
                return UPGRADE_REQUIRED;
            }
        }
    }

    Result check( WebLogicServerInstall wlsInstall, File domainLocation );
}
