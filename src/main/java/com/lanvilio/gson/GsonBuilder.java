package com.lanvilio.gson;

/**
 * Builder for the SDK's Gson; each option is passed to the served com.google.gson.GsonBuilder.
 */
public final class GsonBuilder {
    /**
     * Options only collect here, and none takes effect until create().
     */
    private final com.google.gson.GsonBuilder mBuilder = new com.google.gson.GsonBuilder();

    public GsonBuilder enableComplexMapKeySerialization() {
        mBuilder.enableComplexMapKeySerialization();
        return this;
    }

    public GsonBuilder serializeNulls() {
        mBuilder.serializeNulls();
        return this;
    }

    public GsonBuilder setPrettyPrinting() {
        mBuilder.setPrettyPrinting();
        return this;
    }

    public GsonBuilder setVersion(double version) {
        mBuilder.setVersion(version);
        return this;
    }

    public GsonBuilder disableHtmlEscaping() {
        mBuilder.disableHtmlEscaping();
        return this;
    }

    public GsonBuilder setDateFormat(String pattern) {
        mBuilder.setDateFormat(pattern);
        return this;
    }

    /**
     * Each call builds a new Gson from the options set so far, so the builder can go on to make
     * more.
     */
    public Gson create() {
        return new Gson(mBuilder.create());
    }
}
