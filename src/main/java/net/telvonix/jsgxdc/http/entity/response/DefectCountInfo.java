package net.telvonix.jsgxdc.http.entity.response;

import java.util.List;

/**
 * Defect analysis for one period: title is the date range "begin~end".
 */
public class DefectCountInfo {
    public String title;
    public List<DefectAnalysisBean> rows;
}
