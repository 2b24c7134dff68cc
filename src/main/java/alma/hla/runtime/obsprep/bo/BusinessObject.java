/*
 * Gives business objects their shared core: the binding object they wrap, a link to the parent
 * that owns them, deep copying and writing as XML. Subclasses pass their binding object to the
 * constructor and call own on each child they create, so getParent leads back up the tree.
 * deepCopy round-trips the binding object through Java serialization and rebuilds an object of the
 * same class around the copy.
 */
package alma.hla.runtime.obsprep.bo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringWriter;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.XMLException;

import alma.hla.runtime.obsprep.util.XmlConversionException;
import alma.obsprep.bo.annotations.BOWithSpecificName;

/**
 * A business object keeps its stored state in its binding object (mCastor, a class of
 * alma.entity.xmlbinding), so that what it holds is what is written as XML. Its child business
 * objects wrap the binding objects that its own binding object holds.
 */
public abstract class BusinessObject implements IBusinessObject {

	/**
	 * One Castor context serves every object; marshal makes a new marshaller from it on each call.
	 */
	private static final XMLContext xmlContext = new XMLContext();

	protected final Object mCastor;

	/**
	 * Set only by own on the parent, so it is null for a root and for a fresh deep copy.
	 */
	private BusinessObject parent;

	protected BusinessObject(Object castor) {
		mCastor = castor;
	}

	public Object getmCastor() {
		return mCastor;
	}

	public BusinessObject getParent() {
		return parent;
	}

	/**
	 * Makes this object the parent of the child, and returns the child.
	 */
	protected <T extends BusinessObject> T own(T child) {
		// A null child passes through, so own can wrap a lookup that may find nothing.
		if (child != null) ((BusinessObject) child).parent = this;
		return child;
	}

	/** @return the name of a named object, else the name of its class */
	public String getNameOrDefault() {
		// Only objects implementing BOWithSpecificName have a name; a null name falls back to the
		// class's simple name.
		String name = this instanceof BOWithSpecificName ? ((BOWithSpecificName) this).getName() : null;
		return name != null ? name : getClass().getSimpleName();
	}

	/**
	 * @return a business object of this class over a copy of the binding object and all it holds
	 */
	public BusinessObject deepCopy() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(mCastor);
			}
			// Reading the written bytes back gives a binding object that shares nothing with
			// mCastor.
			Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
			// Needs a public constructor that takes exactly the runtime class of the binding
			// object; without one the reflective lookup fails and the exception below is thrown.
			return getClass().getConstructor(mCastor.getClass()).newInstance(copy);
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot copy " + getNameOrDefault(), e);
		}
	}

	public String toXml() {
		return marshal(mCastor);
	}

	/**
	 * @return the binding object written as an XML document
	 */
	public static String marshal(Object castor) throws XmlConversionException {
		try {
			StringWriter out = new StringWriter();
			Marshaller marshaller = xmlContext.createMarshaller();
			marshaller.setWriter(out);
			marshaller.marshal(castor);
			return out.toString();
		} catch (IOException | XMLException e) {
			// Castor and I/O errors become the unchecked XmlConversionException, naming the
			// binding class.
			throw new XmlConversionException("Cannot write " + castor.getClass().getSimpleName() + " as XML", e);
		}
	}
}
