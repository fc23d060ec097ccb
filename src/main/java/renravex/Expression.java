/*
 * Wraps one parsed expression. The constructor parses the text into a node tree, and validate or
 * evaluate then walk that tree against an ExpressionContext to produce a type, or a typed value
 * with its name. The standalone main reads lines and prints their parse trees.
 */
package renravex;

class Expression
{

    public Expression(String input)
        throws InvalidExpressionException
    {
        // Every exception during parsing, not only ParseException, is reported as
        // InvalidExpressionException.
        try {
            _root_node = parse_expression(input);
        } catch (Exception e) {
            throw new InvalidExpressionException();
        }
    }

    private SimpleNode parse_expression(String expression)
        throws ParseException
    {
        java.io.Reader reader;
        reader = new java.io.StringReader(expression);
        ExpressionParser parser =
            new ExpressionParser(reader);
        return parser.parse();
    }

    public void reset() {
        _root_node.clean();
    }

    public TypeResultInfo validate(ExpressionContext eval_context)
        throws NotSupportedException,
               IncompatTypeException,
               DivideByZeroException,
               NotAllocatedException,
               InvalidSymbolException
    {
        // Validation yields only the result type, and no value is read from the tree.
        _root_node.validate(eval_context);
        return new TypeResultInfo(_root_node.result().data_type());
    }

    public EvalResultInfo evaluate(ExpressionContext eval_context)
        throws NotSupportedException,
               IncompatTypeException,
               DivideByZeroException,
               NotAllocatedException,
               InvalidSymbolException
    {
        // The returned info holds the root result's type, value and name as they stand after this
        // evaluation.
        _root_node.evaluate(eval_context);
        return new EvalResultInfo(_root_node.result().data_type(),
                                  _root_node.result().value(),
                                  _root_node.result().name());
    }


    public boolean test(ExpressionContext eval_context)
        throws NotSupportedException,
               IncompatTypeException,
               DivideByZeroException,
               NotAllocatedException,
               InvalidSymbolException
    {
        _root_node.evaluate(eval_context);
        // The root's value is read with as_boolean, so the expression is expected to produce a
        // boolean.
        return _root_node.result().value().as_boolean();
    }

    public static void main(String input[]) {
        String line;
        java.io.BufferedReader input_reader;
        input_reader =
           new java.io.BufferedReader(
                    new java.io.InputStreamReader(System.in));
        boolean done = false;
        // One parser is reused: ReInit points it at each line's text rather than at standard
        // input.
        ExpressionParser parser = new ExpressionParser(System.in);
        while (!done) {
            System.out.print("Expression: ");
            System.out.flush();
            try {
                line = input_reader.readLine();
            } catch (Exception e) {
                done = true;
                continue;
            }
            // End of input or a read error ends the loop, while a parse error only prints a
            // message and prompts again.
            if (line == null)
                break;
            parser.ReInit(new java.io.StringReader(line));
            try {
                SimpleNode root = parser.parse();
                System.out.println("Expression parsed");
                root.dump(">");
            } catch (Throwable t) {
                System.out.println("Error parsing expression");
            }
        }
    }

    private SimpleNode _root_node;

}
