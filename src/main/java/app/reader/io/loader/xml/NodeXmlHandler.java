/*
 * Builds a tree of XmlElement from nested node tags in a configuration file. setRoot seeds a stack
 * with the root before parsing, and the top of the stack is the parent of the next node. Once the
 * stack is seeded, each node start pushes exactly one element, so the matching end tag can pop it.
 */
package app.reader.io.loader.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.core.xml.ElementReader;

public class NodeXmlHandler extends app.core.xml.ElementHandler {
	public final ArrayList<XmlElement> stack = new ArrayList<>();
	
	public NodeXmlHandler(XmlReaderBase reader) {
	}
	
	@Override
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public boolean handleStart(String name, ElementReader reader) {
		if (stack.isEmpty()) {
			return false;
		} else if ("node".equals(name)) {
			String nodeName = reader.getAttribute("name");
			String condition = reader.getAttribute("condition");
			String attachedTo = reader.getAttribute("value");
			XmlElement last = stack.get(stack.size() - 1);
			XmlElement child = null;
			// A named node reuses an existing child of that name; a value on a repeated node
			// replaces the old value and clears its conditions.
			if (nodeName != null) {
				HashMap<String, XmlElement> children = XmlElement.getChildren(last);
				if (children == null) {
					children = new HashMap<>();
					XmlElement.setChildren(last, children);
				} else {
					child = children.get(nodeName);
				}

				if (child == null) {
					child = new XmlElement(nodeName, attachedTo);
					children.put(nodeName, child);
				} else if (attachedTo != null) {
					XmlElement.setValue(child, attachedTo);
					XmlElement.setConditions(child, null);
				}
			} else {
				// A nameless node without both condition and value is skipped; the current
				// element is pushed again so its end tag stays balanced.
				if (condition == null || attachedTo == null) {
					stack.add(last);
					return false;
				}

				// 条件节点不新建元素，再次压入当前元素以便结束标签出栈
				child = last;
				// An unknown condition string records nothing, but the parent is still pushed.
				Condition cond = XmlElement.findCondition(condition);
				if (cond != null) {
					if (XmlElement.getConditions(last) == null) {
						XmlElement.setConditions(last, new LinkedHashMap<>());
					}
					// LinkedHashMap keeps conditions in the order they appear in the file.
					XmlElement.getConditions(last).put(cond, attachedTo);
				}
			}
			stack.add(child);
		}
		return false;
	}
	
	@Override
	public boolean handleEnd(String name) {
		if (stack.isEmpty()) {
			return false;
		} else {
			if ("node".equals(name)) {
				stack.remove(stack.size() - 1);
			}
			return false;
		}
	}
	
	public void setRoot(XmlElement root, ZLFile configuration) {
		stack.clear();
		stack.add(root);
		if(configuration!=null)
		parse(configuration);
	}
}
