/*
 * Stand-in for the update check library, whose update server can't be had here: a message the
 * server would send. The stand-in sends none.
 */
package tr.com.turkcellteknoloji.turkcellupdater;

public class Message {
}
