package com.espressif.iot.esptouch.task;

/**
 * Stand-in for EspTouch's EsptouchTaskParameter, with the library's usual values. The frames go to
 * the broadcast address unless the setting esptouch.target.host (a system property) points them
 * elsewhere, as runs and tests do (at this machine).
 */
public class EsptouchTaskParameter implements IEsptouchTaskParameter {

    private int expectTaskResultCount = 1;

    @Override
    public long getIntervalGuideCodeMillisecond() {
        return 8;
    }

    @Override
    public long getIntervalDataCodeMillisecond() {
        return 8;
    }

    @Override
    public long getTimeoutGuideCodeMillisecond() {
        return 2000;
    }

    @Override
    public long getTimeoutDataCodeMillisecond() {
        return 4000;
    }

    @Override
    public long getTimeoutTotalCodeMillisecond() {
        return 2000 + 4000;
    }

    @Override
    public int getTotalRepeatTime() {
        return 1;
    }

    @Override
    public int getEsptouchResultTotalLen() {
        return 1 + 6 + 4;
    }

    @Override
    public String getTargetHostname() {
        return System.getProperty("esptouch.target.host", "255.255.255.255");
    }

    @Override
    public int getTargetPort() {
        return 7001;
    }

    @Override
    public int getPortListening() {
        return 18266;
    }

    @Override
    public int getWaitUdpReceivingMillisecond() {
        return 15000;
    }

    @Override
    public int getExpectTaskResultCount() {
        return expectTaskResultCount;
    }

    @Override
    public void setExpectTaskResultCount(int expectTaskResultCount) {
        this.expectTaskResultCount = expectTaskResultCount;
    }
}
