// Stand-in for the Tencent IM SDK core (com.tencent.imcore), which no registry serves for a
// JVM: the element list behind a TIMMessage.
package com.tencent.imcore;

import java.util.ArrayList;
import java.util.List;

public class Msg {
    private final List<Elem> elems = new ArrayList<>();

    public void addElem(Elem elem) {
        elems.add(elem);
    }

    public long elemSize() {
        return elems.size();
    }

    public Elem getElem(int index) {
        return elems.get(index);
    }

    public FriendProfile getSenderProfile() {
        return new FriendProfile();
    }
}
