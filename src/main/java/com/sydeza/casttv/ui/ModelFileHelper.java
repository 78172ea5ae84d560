package com.sydeza.casttv.ui;

/**
 * ModelFileHelper is a helper class to deal with model files used by MLKit.
 */
public class ModelFileHelper {
  private static final TagLogger LOGGER = new TagLogger("ModelFileHelper", "");
  /**
   * Each directory name comes from one pattern, e.g. "translate" gives
   * com.google.mlkit.translate.models.
   */
  public static final String TRANSLATE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "translate");
  public static final String CUSTOM_MODEL_DIR = String.format("com.google.mlkit.%s.models", "custom");
  static final String BASE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "base");

  private final DataSource modelManager;

  public ModelFileHelper(DataSource modelManager) {
    this.modelManager = modelManager;
  }

}
