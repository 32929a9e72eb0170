/*
 * Default message strings, which MessageLoader writes to and reads from JSON.
 */
package quavalix;

public class MessageConfig {

    public String weaken = "You must weaken this Pok\u00e9mon before battling it!";
    /**
     * The %s placeholder expects one format argument.
     */
    public String tooStrong = "%s is still too strong. Fight it!";

}
