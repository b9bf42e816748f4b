package net.telvonix.jsgxdc.ui.power.factorytarget;

/**
 * getDefectInfo answer for one plant: defect counts (QXS), elimination rates (XQL) and the duty
 * log summary yxrz ("A|B"). All figures are strings.
 */
public class DefectItem {

    public String result;
    public QXSBean QXS = new QXSBean();
    public XQLBean XQL = new XQLBean();
    public String yxrz;

    public String getResult() {
        return result;
    }

    public QXSBean getQXS() {
        return QXS;
    }

    public XQLBean getXQL() {
        return XQL;
    }

    public String getYxrz() {
        return yxrz;
    }

    /**
     * 缺陷数: today, yesterday, this month, this year.
     */
    public static class QXSBean {
        public String dr, zr, dy, dn;

        public String getDr() {
            return dr;
        }

        public String getZr() {
            return zr;
        }

        public String getDy() {
            return dy;
        }

        public String getDn() {
            return dn;
        }
    }

    /**
     * 消缺率: today, yesterday, month average, year average.
     */
    public static class XQLBean {
        public String drrate, zrrate, yjrate, njrate;

        public String getDrrate() {
            return drrate;
        }

        public String getZrrate() {
            return zrrate;
        }

        public String getYjrate() {
            return yjrate;
        }

        public String getNjrate() {
            return njrate;
        }
    }
}
