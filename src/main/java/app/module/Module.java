/*
 * A unit of work that the library's caller supplies (for example a post-processor run after a
 * layout), with the option handler that holds its settings.
 */
package app.module;

import app.option.OptionHandler;

public abstract class Module {
    private OptionHandler optionHandler;

    public OptionHandler getOptionHandler() {
        return optionHandler;
    }

    public void setOptionHandler(OptionHandler optionHandler) {
        this.optionHandler = optionHandler;
    }
}
