package oracle.eclipse.tools.common.upgrade;

import java.util.Date;

/**
 * The record, kept with a project, of the upgrade participants that ran on it.
 */
public interface IProjectUpgradeLog
{
    /**
     * The last entry recorded for the participant, or null if it never ran on the project.
     */
    Entry findLastLogEntry( String participantId );

    /**
     * One run of a participant.
     */
    interface Entry
    {
        String getParticipantId();

        Date getDate();
    }
}
