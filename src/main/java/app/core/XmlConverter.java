package app.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Pairs a pull-parser reader with a serializer writer for one T.
 */
public interface XmlConverter<T> {
    T readXml(XmlPullParser parser) throws IOException, XmlPullParserException;
    void writeXml(T object, XmlSerializer serializer) throws IOException;
}
