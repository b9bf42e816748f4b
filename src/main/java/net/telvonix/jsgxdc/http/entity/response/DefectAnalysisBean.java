/*
 * Holds one row of the defect analysis with plain bean accessors. Every value, counts included, is
 * kept as the text the server sends, and only total has a default.
 */
package net.telvonix.jsgxdc.http.entity.response;

/**
 * One row of the defect analysis: counts per speciality, rates as text such as "85.5%".
 */
public class DefectAnalysisBean {
    private String no;
    private String name;
    /**
     * total starts at "0" and setTotal turns a null into "0", so getTotal never returns null. The
     * other fields stay null when the reply omits them; for example, a row without done returns
     * null from getDone.
     */
    private String total = "0";
    private String todo;
    private String done;
    private String qsjsl;
    private String xqjsl;
    private String ysjsl;
    private String yqsqjsl;

    public String getNo() { return no; }
    public void setNo(String no) { this.no = no; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total == null ? "0" : total; }
    public String getTodo() { return todo; }
    public void setTodo(String todo) { this.todo = todo; }
    public String getDone() { return done; }
    public void setDone(String done) { this.done = done; }
    public String getQsjsl() { return qsjsl; }
    public void setQsjsl(String qsjsl) { this.qsjsl = qsjsl; }
    public String getXqjsl() { return xqjsl; }
    public void setXqjsl(String xqjsl) { this.xqjsl = xqjsl; }
    public String getYsjsl() { return ysjsl; }
    public void setYsjsl(String ysjsl) { this.ysjsl = ysjsl; }
    public String getYqsqjsl() { return yqsqjsl; }
    public void setYqsqjsl(String yqsqjsl) { this.yqsqjsl = yqsqjsl; }
}
