package air.com.jalreza.homedraw.a.widget;

import java.io.Serializable;

/**
 * One mark on a photo: its type ("distance" or "text"), its value, and its start (su, sv) and end
 * (eu, ev) as fractions of the picture's width and height.
 */
public class JMMNoteBean implements Serializable {
    public String type;
    public String value;
    public double su;
    public double sv;
    public double eu;
    public double ev;

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSu(double su) {
        this.su = su;
    }

    public void setSv(double sv) {
        this.sv = sv;
    }

    public void setEu(double eu) {
        this.eu = eu;
    }

    public void setEv(double ev) {
        this.ev = ev;
    }
}
