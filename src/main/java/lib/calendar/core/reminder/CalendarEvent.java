package lib.calendar.core.reminder;

/**
 * One event of the system calendar: what is added, and what queries give back (with id).
 * Times are epoch milliseconds; advanceMinutes is how long before start the reminder rings;
 * rRule is an RFC 5545 repeat rule or null.
 */
public class CalendarEvent {
    public long id;
    public String title;
    public String description;
    public String location;
    public long start;
    public long end;
    public int advanceMinutes;
    public String rRule;

    public CalendarEvent(String title, String description, String location, long start, long end,
                         int advanceMinutes, String rRule) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.start = start;
        this.end = end;
        this.advanceMinutes = advanceMinutes;
        this.rRule = rRule;
    }
}
