/*
 * Named processor entry for a visitor notification call: createArgs supplies an empty NotifyArgs
 * to read into, and invoke passes its payload to the handler's e.
 */
package ru.telvirix;

import bradetro.visitor_notification.VisitorNotification;

import org.apache.thrift.TBase;

public final class VisitorNotificationMethod extends NotificationProcessFunction {

  @Override
  public final TBase createArgs() {
    return new NotifyArgs();
  }

  @Override
  public final void invoke(final VisitorNotification.Iface iface, final TBase tbase) {
    iface.e(((NotifyArgs) tbase).payload);
  }

  public VisitorNotificationMethod(final String name) {
    super(name);
  }

}
