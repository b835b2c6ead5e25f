/*
 * Sends userName, wrapped in a Person, as the one argument of the updateVisitor call to
 * serviceUrl, expecting no value back.
 */
package ru.telvirix;

/** Tells the visitor service the visitor's name. */
public final class UpdateVisitorCommand extends BackgroundTask {
    public String userName;
    public String serviceUrl;

    @Override
    public void execute() throws ActionException {
        Person person = new Person();
        person.name = userName;
        call(serviceUrl, "updateVisitor", person, Void.class);
    }
}
