/*
 * Holds a user id and name; the email and picture arguments are dropped.
 */
package no.ixmevex.mobile.fw.data;

public class User {
	public long id;
	public String name;

	public User(final long id, final String name, final String email,
			final byte[] picture) {
		this.id = id;
		this.name = name;
	}
}
