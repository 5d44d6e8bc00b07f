package com.draletia;

/** One line of the chat list: a user's or the robot's text, or a status line. */
public class Message {

	String message;
	boolean isMine;
	boolean isStatusMessage;

	public Message(String message, boolean isMine) {
		this.message = message;
		this.isMine = isMine;
	}

	/**
	 * The boolean comes first to keep this apart from the user/robot constructor; isMine stays
	 * false.
	 */
	public Message(boolean status, String message) {
		this.message = message;
		this.isStatusMessage = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
