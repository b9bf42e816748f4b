/*
 * Reply to an accept-task request: a result flag, plus an error message shown when the result is
 * not "success".
 */
package net.telvonix.jsgxdc.ui.mission.detail;

public class AcceptResp {

    public String result;
    public String errorMsg;
}
