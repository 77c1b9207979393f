/*
 * Unchecked carrier for a message that CommandCreator's onCommand shows the sender.
 */
package me.zaltaria.mtaser.utils;

public class CommandException extends RuntimeException {

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public CommandException(String msg){
        super(msg);
    }
}
