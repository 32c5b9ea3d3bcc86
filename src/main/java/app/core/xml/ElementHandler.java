package app.core.xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 读 XML 文件的处理器：parse 把文件里的开始、结束标签依次交给 handleStart / handleEnd，
 * 其中一个返回 true 时停止读取。isEnabled 为 false 时不读。
 */
public abstract class ElementHandler {

    public boolean isEnabled() {
        return true;
    }

    /** 返回 true 表示读到这里为止。 */
    public boolean handleStart(String name, ElementReader reader) {
        return false;
    }

    /** 返回 true 表示读到这里为止。 */
    public boolean handleEnd(String name) {
        return false;
    }

    /** 读完（或被处理器停下）返回 true；文件打不开或内容有误返回 false。 */
    public boolean parse(ZLFile file) {
        if (file == null || !isEnabled()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file.getPath())) {
            return parse(in);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean parse(InputStream in) {
        final ElementReader reader = new ElementReader();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    reader.reset();
                    for (int i = 0; i < attributes.getLength(); i++) {
                        reader.put(attributes.getQName(i), attributes.getValue(i));
                    }
                    if (handleStart(qName, reader)) {
                        throw new StopException();
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    if (handleEnd(qName)) {
                        throw new StopException();
                    }
                }
            });
            return true;
        } catch (StopException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static final class StopException extends SAXException {
    }
}
