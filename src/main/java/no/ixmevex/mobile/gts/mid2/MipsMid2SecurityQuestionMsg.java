/*
 * Security question message with a long id in slot 0 and the question text in slot 1, plus getters
 * for both values.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2SecurityQuestionMsg extends MipsMsg {

    /**
     * The id stays -1 when it is never set or parsed.
     */
    public long m_QuestionId = -1;
    public String m_Question = null;

    public boolean generateMessage() {
        setLongFieldNumber(0, m_QuestionId);
        setStringFieldNumber(1, m_Question);
        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }
        m_QuestionId = getLongFieldNumber(0);
        m_Question = getStringFieldNumber(1);
        return true;
    }

    public MipsMid2SecurityQuestionMsg() {
        // (byte) 130 is stored as -126 because Java bytes are signed.
        super((byte) 130, (byte) 1);
    }

    public String getQuestion() {
        return m_Question;
    }

    public long getQuestionId() {
        return m_QuestionId;
    }
}
