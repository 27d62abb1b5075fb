package com.branoro;

/**
 * Names a parser class to turn a response into Result.data.
 */
public class ResultParserConfig {
    public Class<?> parserClass;

    public ResultParserConfig() {
    }

    /**
     * The class must have a no-arg constructor and implement DatagramParser.
     */
    public ResultParserConfig(Class<?> parserClass) {
        this();
        this.parserClass = parserClass;
    }

}
