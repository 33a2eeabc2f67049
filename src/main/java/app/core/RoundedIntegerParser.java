package app.core;

import java.io.IOException;

public class RoundedIntegerParser implements Deserializer<Integer> {
  public static final RoundedIntegerParser INSTANCE = new RoundedIntegerParser();

  @Override
  public Integer parse(JsonReader reader, float scale) throws IOException {
    return Math.round(JsonValues.readFloat(reader) * scale);
  }
}
