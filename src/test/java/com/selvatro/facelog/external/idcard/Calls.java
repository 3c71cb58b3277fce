package com.selvatro.facelog.external.idcard;

import com.selvatro.facelog.callback.IdentityCardCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Records each callback: cards apart, the others as a line. */
class Calls implements IdentityCardCallBack {
    final List<String> lines = new CopyOnWriteArrayList<>();
    final List<IdInfo> cards = new CopyOnWriteArrayList<>();

    @Override
    public void initSuccess() {
        lines.add("initSuccess");
    }

    @Override
    public void initFailed(String err) {
        lines.add("initFailed " + err);
    }

    @Override
    public void readCardSuccess(IdInfo idInfo) {
        cards.add(idInfo);
    }

    @Override
    public void readCardFailed(int errCode, String errMessage) {
        lines.add("readCardFailed " + errCode + " " + errMessage);
    }

    /** Waits up to 10 s for the reader's polling thread. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
