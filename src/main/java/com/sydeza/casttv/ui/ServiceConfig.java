package com.sydeza.casttv.ui;

public abstract class ServiceConfig extends BaseConfig {
  /** Returns the source of the config. */
  public abstract CodecInfo.CodecProfileLevel getSource();

  /** Builder for {@link ServiceConfig}. */
  public abstract static class Builder extends BaseConfig.Builder {
    /** Sets the source. */
    public abstract Builder setSource(CodecInfo.CodecProfileLevel value);

    /** Builds the {@link ServiceConfig}. */
    public abstract ServiceConfig build();
  }

  /**
   * Starts with index -1 and the given source URI. The cast throws ClassCastException unless the
   * returned builder is a ServiceConfig.Builder.
   */
  public static ServiceConfig.Builder fromString(String sourceUriString) {
    return (ServiceConfig.Builder) new ConfigValue.Builder().setSourceUri(sourceUriString).setIndex(-1);
  }
}
