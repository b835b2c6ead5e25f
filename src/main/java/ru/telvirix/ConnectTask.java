package ru.telvirix;

import com.samsung.android.sdk.samsungpay.v2.StubConnector;

/** A request waiting for its stub's connection: sent once connected, failed if it drops. */
public final class ConnectTask implements StubConnector {
    public final SpayServiceStub stub;
    public final PaymentRequest request;

    public ConnectTask(SpayServiceStub stub, PaymentRequest request) {
        this.stub = stub;
        this.request = request;
    }

    public void complete() {
        stub.enqueueRequest(request);
    }

    @Override
    public void fail() {
        request.deliverResult(ResultCode.SERVICE_DISCONNECTED, -1, null);
    }

    @Override
    public void send() {
        complete();
    }
}
