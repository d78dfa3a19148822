/*
 * Timings, counts and addresses that one SmartConfig run reads, with one setter.
 */
package com.espressif.iot.esptouch.task;

/** Stand-in for EspTouch's IEsptouchTaskParameter: the timings and addresses of a SmartConfig run. */
public interface IEsptouchTaskParameter {

    long getIntervalGuideCodeMillisecond();

    long getIntervalDataCodeMillisecond();

    long getTimeoutGuideCodeMillisecond();

    long getTimeoutDataCodeMillisecond();

    long getTimeoutTotalCodeMillisecond();

    int getTotalRepeatTime();

    int getEsptouchResultTotalLen();

    String getTargetHostname();

    int getTargetPort();

    int getPortListening();

    int getWaitUdpReceivingMillisecond();

    int getExpectTaskResultCount();

    void setExpectTaskResultCount(int expectTaskResultCount);
}
