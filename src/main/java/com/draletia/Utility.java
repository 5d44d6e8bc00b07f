package com.draletia;

/** Replies that the robot picks from after the send button. */
public class Utility {

	/**
	 * MainActivityTest expects the reply to a sent line to be one of these.
	 */
	public static final String[] messages = {
			"That sounds interesting, tell me more.",
			"I see what you mean.",
			"Really? I did not know that.",
			"Let us talk about something else.",
			"Thanks for telling me." };
}
