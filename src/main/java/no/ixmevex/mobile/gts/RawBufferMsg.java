/*
 * Growable byte buffer for an encoded message, where m_MessageLength counts the valid leading
 * bytes. Each method that changes the content calls codeMessageLength afterwards, so the encoded
 * length is kept in step with the bytes.
 */
package no.ixmevex.mobile.gts;

public class RawBufferMsg {
	public byte[] m_MessageBuffer = new byte[256];
	public int m_MessageLength = 0;

	public byte[] getMessageBuffer() {
		// An empty message yields null, not a zero-length array.
		if (m_MessageLength <= 0) {
			return null;
		}

		// A copy trimmed to the valid length, so callers cannot change the internal buffer through
		// it.
		byte[] msgCopy = new byte[m_MessageLength];
		System.arraycopy(m_MessageBuffer, 0, msgCopy, 0, m_MessageLength);
		return msgCopy;
	}

	public void setMessageBuffer(byte[] messageBuffer) {
		if ((messageBuffer == null) || (messageBuffer.length == 0)) {
			// Clearing an already empty message skips re-encoding the length.
			if (m_MessageLength > 0) {
				m_MessageLength = 0;
				codeMessageLength();
			}
			return;
		}

		checkBufferLength(messageBuffer.length);
		// Content is written from index 0, replacing the previous message rather than appending to
		// it.
		System.arraycopy(messageBuffer, 0, m_MessageBuffer, 0, messageBuffer.length);
		m_MessageLength = messageBuffer.length;

		codeMessageLength();
	}

	public void append(byte newByte) {
		checkBufferLength(m_MessageLength + 1);
		m_MessageBuffer[m_MessageLength++] = newByte;

		codeMessageLength();
	}

	public void appendBuffer(byte[] bufferToAdd) {
		if ((bufferToAdd == null) || (bufferToAdd.length == 0)) {
			return;
		}
		checkBufferLength(m_MessageLength + bufferToAdd.length);
		System.arraycopy(bufferToAdd, 0, m_MessageBuffer, m_MessageLength, bufferToAdd.length);
		m_MessageLength += bufferToAdd.length;

		codeMessageLength();
	}

	/**
	 * Grows to at least twice the current capacity: with 256 bytes, a request for 300 allocates
	 * 512, while 600 allocates exactly 600; the old bytes are copied across.
	 */
	public final void checkBufferLength(int length) {
		if (length > m_MessageBuffer.length) {
			byte[] tmpBuffer = m_MessageBuffer;
			int tmpLength = m_MessageBuffer.length;
			if (length < 2 * tmpLength) {
				length = 2 * tmpLength;
			}
			m_MessageBuffer = new byte[length];
			System.arraycopy(tmpBuffer, 0, m_MessageBuffer, 0, tmpLength);
		}
	}

	// Implemented by subclasses that encode the message length into the buffer
	public void codeMessageLength() {
		throw null;
	}
}
