/*
 * Creates a fresh OptionsBuilder, lets the callback configure it, then returns the built Options.
 */
package com.sydeza.casttv.ui;

public abstract class OptionsBuilders {

    public static final Options buildOptions(Callback optionsBuilder) {
        OptionsBuilder builder = new OptionsBuilder();
        optionsBuilder.invoke(builder);
        return builder.build();
    }
}
