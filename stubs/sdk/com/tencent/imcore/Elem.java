// Stand-in for the Tencent IM SDK core (com.tencent.imcore), which no registry serves for a
// JVM: the element list behind a TIMMessage.
// One element: a text, or a group system notice.
package com.tencent.imcore;

public class Elem {
    private final MsgElemType type;
    private final String text;
    private final GroupReportElem groupReport;

    public Elem(String text) {
        this.type = MsgElemType.kText;
        this.text = text;
        this.groupReport = null;
    }

    public Elem(GroupReportElem groupReport) {
        this.type = MsgElemType.kGroupReport;
        this.text = null;
        this.groupReport = groupReport;
    }

    public MsgElemType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public GroupReportElem getGroup_report() {
        return groupReport;
    }
}
