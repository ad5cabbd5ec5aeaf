package no.ixmevex.mobile.gts;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Vector;

import no.ixmevex.mobile.util.Format;

/**
 * @uml.dependency   supplier="no.ixmevex.mobile.gts.RawBufferMsg"
 */

public class GtsMsg extends RawBufferMsg {
    /* Header contains:
     *   Byte 0     Start marker (0xAB)
     *   Bytes 1-4  Length of the message, MSByte first
     *   Byte 5     Protocol version
     *   Byte 6     Message type
     *   Byte 7     Message sub-type
     *   Byte 8     Return code
     */

    public boolean m_IsParsed = false;
    public boolean m_IsGenerated = false;

    /* Vector holding the fields */
    public Vector m_Fields = new Vector(64);

    /**
     * Constructor
     */
    public GtsMsg() {
        m_IsParsed = m_IsGenerated = false;
    }

    /**
     * Constructor. Writes the message header
     * @param type Message type
     * @param subType Message sub-type
     * @param data Not used
     */
    public GtsMsg(byte type, byte subType, byte[] data) {
        append((byte)0xAB);
        append((byte)0);
        append((byte)0);
        append((byte)0);
        append((byte)0);
        append((byte)1);
        append(type);
        append(subType);
        append((byte)0);
    }

    /**
     * Type of message
     * @return the type
     */
    public byte getType() {
        return m_MessageBuffer[6];
    }

    /**
     * Sub type of message
     * @return The sub type
     */
    public byte getSubType(){ 
        return m_MessageBuffer[7];
    }

    /**
     * Generate the message
     * @return true if message was generated
     */
    public boolean generateMessage() {
        byte[] fieldData = null;
        int    fieldLength = 0;
        byte   ver, type, subType, retCode;

        /* Save header info */
        ver = m_MessageBuffer[5];
        type = getType();
        subType = getSubType();
        retCode = m_MessageBuffer[8];

        /* Need room for header */
        if (5 < m_MessageLength) {
            m_MessageLength = 5;
            /* Store total size of message (counting length field but not including length fields) at the very beginning */
            this.codeMessageLength();

        }

        /* Start writing the message */
        super.append(ver);
        super.append(type);
        super.append(subType);
        super.append(retCode);

        for (int i=0; i<getNumberOfFields(); i++) {
            fieldData = getFieldNumber(i);
            if (fieldData != null) {
                fieldLength = fieldData.length;

                /* Store the field length 4 bytes with MSB first */
                super.append( (byte)((fieldLength>>24) &0xff) );
                super.append( (byte)((fieldLength>>16) &0xff) );
                super.append( (byte)((fieldLength>>8) &0xff) );
                super.append( (byte)(fieldLength &0xff) );

                /* Store the actual field data */
                super.appendBuffer(fieldData);
            } else {
              super.append( (byte)(0x00) );
              super.append( (byte)(0x00) );
              super.append( (byte)(0x00) );
              super.append( (byte)(0x00) );
              super.appendBuffer(fieldData);
            }
        }

        m_IsGenerated = true;

        return true;
    }

    /**
     * Parse the message
     * @return True if message was parsed
     */
    public boolean parseMessage() {
        int  len = m_MessageLength;
        int  fieldLength;
        int  offset = 9;  //Ignore header
        byte[] dst = null;

        /* Parse each field as a byte array and put it into the vector. Do not check for null (empty) fields */
        m_Fields.removeAllElements();

        /* Get the required length of the destination buffer */
        try {
        while (offset < len) {
            /* Get and read the length of the field. 4 bytes, MSB first */
            fieldLength = (int)(m_MessageBuffer[offset++]&0xff) << 24;
            fieldLength |= (int)(m_MessageBuffer[offset++]&0xff) << 16;
            fieldLength |= (int)(m_MessageBuffer[offset++]&0xff) << 8;
            fieldLength |= (int)(m_MessageBuffer[offset++]&0xff);

            /* Read the field data */
            if (fieldLength > 0) {
                dst = null;
                int end = offset+fieldLength-1;
                int dstLen = end - offset + 1;

                if (dstLen>0 && (end<m_MessageLength)){
                    dst = new byte[dstLen];
                    System.arraycopy(m_MessageBuffer, offset, dst, 0, dstLen);
                }
                offset += fieldLength;
            }else{
                dst = null;
            }
            /* Set field */
            setFieldNumber(getNumberOfFields(), dst);
        }
        } catch (Exception e) {
            return false;
        }
        m_IsParsed = true;

        return true;
    }

    /**
     * Set the field value as a byte[]
     * @param index Which field (0..n)
     * @param data The data to set
     */
    public void setFieldNumber(int index, byte[] data) {
        Wrapper v = new Wrapper(data);

        if (index < m_Fields.size()) {
            m_Fields.setElementAt(v, index);
        }
        else {
            /* Fill up to tag before inserting */
            while (index > m_Fields.size()) {
                m_Fields.addElement(null);
            }

            m_Fields.addElement(v);
        }
    }

    /**
     * Get the data from a field
     * @param index The field to get data from (0..n)
     * @return byte[] with field data
     */
    public byte[] getFieldNumber(int index) {
        if (index >= m_Fields.size()) {
            return null;
        }

        Wrapper v = (Wrapper)m_Fields.elementAt(index);
        if (null==v) {
            return null;
        }
        return v.m_ByteArray;
    }

    /**
     * Write a boolean to field. (As a byte[1])
     * @param index The field to save in
     * @param bol Value to save
     */
    public void setBoolFieldNumber(int index, boolean bol) {
        byte[] field;

        /* Convert the boolean to a byte[] (1 for true, 0 for false) */
        field = new byte[1];
        field[0] = (byte)((bol==true)?1:0);

        setFieldNumber(index, field);
    }

    /**
     * Write a byte to field. (As a byte[1])
     * @param index The field to save in
     * @param b The value to save (Any value allowed)
     */
    public void setByteFieldNumber(int index, byte b) {
        byte[] field;

        field = new byte[1];
        field[0] = b;

        setFieldNumber(index, field);
    }

    /**
     * Write a string to field.
     * @param index The field to save in
     * @param str The value to save (Any value allowed)
     */
    public void setStringFieldNumber(int index, String str) {
        if (null==str) {
            setFieldNumber(index, null);
        } else {
            byte[] mainBytes = null;
            try {
                mainBytes = str.getBytes("ISO-8859-1");
                setFieldNumber(index, mainBytes);
            } catch (UnsupportedEncodingException ex) {
                mainBytes = str.getBytes();
                setFieldNumber(index, mainBytes);
            }
        }
    }


    /**
     * Set a integer in field. MS byte first
     * @param index The field to save in
     * @param i The value to save
     */
    public void setIntFieldNumber(int index, int i) {
        byte[] field;

        field = new byte[4];
        field[0] = (byte)(i>>24 &0xff);
        field[1] = (byte)(i>>16 &0xff);
        field[2] = (byte)(i>>8  &0xff);
        field[3] = (byte)(i     &0xff);

        setFieldNumber(index, field);
    }

    /**
     * Set a long in field. MS byte first
     * @param index The field to save in
     * @param l The value to save
     */
    public void setLongFieldNumber(int index, long l) {
        byte[] field;

        field = new byte[8];
        /* User MS byte first */
        field[0] = (byte)(l>>56 &0xff);
        field[1] = (byte)(l>>48 &0xff);
        field[2] = (byte)(l>>40 &0xff);
        field[3] = (byte)(l>>32 &0xff);
        field[4] = (byte)(l>>24 &0xff);
        field[5] = (byte)(l>>16 &0xff);
        field[6] = (byte)(l>>8  &0xff);
        field[7] = (byte)(l     &0xff);

        setFieldNumber(index, field);
    }

    /**
     * Set a Date in field, stored as a long.
     * @param index The field to save in
     * @param d Date to set
     */
    public void setDateFieldNumber(int index, Date d) {
        long l = 0;

        if (null==d) {
            l = -1;
        } else {
            l = d.getTime();
        }

        setLongFieldNumber(index, l);
    }

    /**
     * Get a string from field at index
     * @param index Which field to read from
     * @return string read, null for null-field
     */
    public String getStringFieldNumber(int index) {
        byte[] data = getFieldNumber(index);
        if (null==data) {
            return null;
        }
        String str = null;
        try {
            str = new String(data, "ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            str = new String(data);
        }
        return str;
    }

    /**
     * Get byte from fieldnumber
     * @param index Which field to read from
     * @return Byte from field, -1 for null-field
     */
    public byte getByteFieldNumber(int index) {
        byte[] data = getFieldNumber(index);
        byte b;

        if (data==null) {
            data = new byte[1];
            data[0] = -1;
        }

        b = data[0];

        return b;
    }

    /**
     * Get integer from field at index
     * @param index which field to read from
     * @return int read
     */
    public int getIntFieldNumber(int index) {
        byte[] data = getFieldNumber(index);
        int i;

        if (data==null) {
            return -1;
        }

        i =  (int)(data[0]&0xff) << 24;
        i |= (int)(data[1]&0xff) << 16;
        i |= (int)(data[2]&0xff) << 8;
        i |= (int)(data[3]&0xff);

        return i;
    }

    /**
     * Get a long from field
     * @param index The field to get value from
     * @return The long value
     */
    public long getLongFieldNumber(int index) {
        byte[] data = getFieldNumber(index);
        long l;

        /* Note: returns -1 for null-field */
        if (null==data) {
            return -1;
        }

        l =  (long)(data[0]&0xff) << 56;  /* Remember MS byte out first */
        l |= (long)(data[1]&0xff) << 48;
        l |= (long)(data[2]&0xff) << 40;
        l |= (long)(data[3]&0xff) << 32;
        l |= (long)(data[4]&0xff) << 24;
        l |= (long)(data[5]&0xff) << 16;
        l |= (long)(data[6]&0xff) << 8;
        l |= (long)(data[7]&0xff);

        return l;
    }

    /**
     * Field as a boolean
     * @param index Which field to read
     * @return true if the first byte of the field is 1
     */
    public boolean getBoolFieldNumber(int index) {
        byte[] data = getFieldNumber(index);
        boolean ret = false;

        /* A null-field is read as false */
        if (null==data) {
            ret = false;
        } else if (data[0]==1) {
            ret = true;
        }

        return ret;
    }

    /**
     * Get a Date from a field
     * @param index field to get date from
     * @return Date (null if given field is unavailable)
     */
    public Date getDateFieldNumber(int index) {
        long l = getLongFieldNumber(index);
        Date d;

        if (-1==l) {
            d = null;
        } else {
            d = new Date(l);
        }

        return d;
    }

    /**
     * Set a GtsMsg in field
     * @param i How many msg's first gets the number i, then all msg's in sequence
     * @param array Array of messages to set in field
     */
    public void setGtsArrayFieldNumber(int i, GtsMsg[] array) {
        if (null==array) {
            return;
        }

        GtsMsg msg = new GtsMsg((byte)0, (byte)0, null);
        int j;
        int count = 1;

        msg.setIntFieldNumber(0,array.length);

        for (j=0; j<array.length; j++) {
            if (null!=array[j]) {
                msg.setGtsFieldNumber(count, array[j]);
            }
            count++;
        }

        this.setGtsFieldNumber(i, msg);
    }

    /**
     * Set a GTS message in field
     * @param index The field to save in
     * @param msg The msg to set
     */
    public void setGtsFieldNumber(int index, GtsMsg msg) {
        byte[] data = null;

        if ( (null==msg) || (false==msg.generateMessage()) ) {
            return;
        }

        data = msg.getMessageBuffer();
        setFieldNumber(index, data);
    }

    /**
     * Get a GtsMsg (nested)
     * @param index What field the Msg is stored in
     * @param msg The message to save in
     * @return GtsMsg, null for empty buffers
     */
    public GtsMsg getGtsFieldNumber(int index, GtsMsg msg) {
        byte[] data = getFieldNumber(index);
        if ( (null==data) || (data.length==0)) {
            return null;
        }

        msg.setMessageBuffer(data);
        if (false==msg.parseMessage()) {
            return null;
        }

        return msg;
    }

    /**
     * Return the number of fields that are set.
     * NB! The header is not included in return count
     * @return The number of fields set, (the header is not counted)
     */
    public int getNumberOfFields() {
      return m_Fields.size();
    }

    /**
       * Produce a string representation of the contained message
       * @return String with message representation
       */
      public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()+"\n");

        if(getNumberOfFields()>0) {
          for(int i=0;i<getNumberOfFields();i++) {
            byte[] data = getFieldNumber(i);
            if(data==null){
              sb.append(i+": \nnull\n");
            } else{
              sb.append(i+": \n"+Format.hexify(data,data.length,true)+"\n");
            }
          }
        } else {
          byte[] data2 = getMessageBuffer();
          if(data2==null){
            sb.append("messagebuffer is null\n");
          } else{
            sb.append(Format.hexify(data2,data2.length,true));
          }
        }
        return sb.toString();
      }


    /**
     * Writes the total size of the message (counting length field but not including length fields) at the very beginning (overwrites anything set earlier at that position)
     */
    public void codeMessageLength(){
        if (m_MessageLength<5)
            return;
        int messageLength = m_MessageLength-5;
        byte[] buffer = m_MessageBuffer;
        buffer[1] = (byte) ((messageLength >>24) & 0xFF); // MSB
        buffer[2] = (byte) ((messageLength >>16) & 0xFF);
        buffer[3] = (byte) ((messageLength >>8) & 0xFF);
        buffer[4] = (byte) (messageLength & 0xFF); // LSB
    }

    /**
     * Writes the header of the message. 9 bytes.
     * @param header Write the given header into the first nine positions
     */
    public void setMessageHeader(byte[] header){
        if (header==null || header.length==0)
            return;
        if (9> m_MessageLength){
            checkBufferLength(9);
            m_MessageLength = 9;
        }
        System.arraycopy(header,0,m_MessageBuffer,0,9);
        this.codeMessageLength();
    }

    // Wraps a byte[] so it can be stored in the field vector
    public class Wrapper{
        public byte[] m_ByteArray;

        public Wrapper(byte[] byteArray){
            m_ByteArray = null;
            m_ByteArray = byteArray;
        }
    }

}
