/*
 * Holds a session's settings as public mutable fields, each starting at an empty string, zero or
 * false, and copies them field by field through clone.
 */
package app.session;

public final class SessionState implements Cloneable {

    // ===================== String Variables =====================
    public String userName = "";
    public String email = "";
    public String token = "";
    public String locale = "";
    public String region = "";
    public String source = "";
    public String target = "";
    public String label = "";
    public String description = "";

    public int retryCount = 0;
    public String version = "";
    public long createdAt = 0L;
    public int priority = 0;
    public boolean enabled = false;
    public String path = "";
    public String host = "";
    public String mode = "";
    public long updatedAt = 0L;
    public int timeoutSeconds = 0;

    @Override
    public SessionState clone() {
        try {
            // Every field is a String or a primitive, so this field-by-field copy shares no
            // mutable state with the source.
            return (SessionState) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
