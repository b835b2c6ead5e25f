/*
 * A named Thrift function for visitor notifications. newArgs supplies a fresh
 * VisitorNotificationArgs to read the call into, and notifyVisitor calls c() on the service
 * implementation without passing the decoded arguments.
 */
package ru.telvirix;

import bradetro.visitor_notification.VisitorNotification$Iface;

import org.apache.thrift.TBase;

public final class VisitorNotificationTask extends VisitorNotificationFunction
{
    @Override
    public final TBase newArgs() {
        return new VisitorNotificationArgs();
    }
    
    @Override
    public final void notifyVisitor(VisitorNotification$Iface visitorNotification, TBase tBase) {
        visitorNotification.c();
    }

    public VisitorNotificationTask(final String name) {
        super(name);
    }
}
